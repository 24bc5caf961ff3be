/*
 * Binder stub that receives transactions for a sign-in callback interface. onTransact gives codes
 * above 16777215 to the base Binder; lower codes must carry this interface's descriptor and are
 * then dispatched by code. Code 8 reads a notification and posts a j5.l_2 task through the h field
 * of this object cast to e0_2, so the runtime object must be a subclass that implements both g_2
 * and e0_2. Unknown codes return false.
 */
package app.signin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import m5.e0_2;

import r6.g_2;
import r6.l_2;

public class SignInCallbackStub extends Binder implements IInterface {

    public SignInCallbackStub(String str) {
        attachInterface(this, str);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        if (code > 16777215) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // enforceInterface throws when the caller wrote a different descriptor, so no payload
            // is read for a mismatched interface.
            data.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        if (handled) {
            return true;
        }
        g_2 callback = (g_2) this;
        // Only code 8 is acted on; the other payloads are read and dropped.
        switch (code) {
            case 3:
                ParcelReader.readParcelable(data, com.google.android.gms.common.ConnectionResult.CREATOR);
                ParcelReader.readParcelable(data, r6.c_2.CREATOR);
                break;
            case 4:
                ParcelReader.readParcelable(data, Status.CREATOR);

                break;
            case 6:
                ParcelReader.readParcelable(data, Status.CREATOR);
                break;
            case 7:
                ParcelReader.readParcelable(data, Status.CREATOR);
                ParcelReader.readParcelable(data, GoogleSignInAccount.CREATOR);
                break;
            case 8:
                l_2 notification = ParcelReader.readParcelable(data, l_2.CREATOR);
                e0_2 listener = (e0_2) callback;
                // The work is posted through listener.h instead of being run inside onTransact.
                listener.h.post(new j5.l_2(listener, notification));
                break;
            default:
                return false;
        }
        // Every handled code, including those whose payload is dropped, gets a reply with no
        // exception and returns true.
        reply.writeNoException();
        return true;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
