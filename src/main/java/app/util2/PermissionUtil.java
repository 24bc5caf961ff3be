/*
 * Provides small Android helpers: a permission check that also consults the app-op, a logger
 * factory that depends on a static instance, and a builder that fills a CredentialRequest from
 * either the alternate or the primary pair of fields.
 */
package app.util2;

import android.app.AppOpsManager;
import android.content.Context;
import android.text.TextUtils;

import auth.CredentialData;

import com.google.android.gms.common.internal.Preconditions;

import logging.DefaultLogger;
import logging.Logger;

import logvariants.LoggerVariant;

import remote.CredentialRequest;

public class PermissionUtil {
    /**
     * Throws a message-less IllegalArgumentException when the condition is false.
     */
    public static void requireTrue(boolean b) {
        if (!b) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns 0 when granted, -1 when the runtime permission is denied or no package can be found,
     * and -2 when the permission's app-op is not allowed.
     */
    public static int checkPermission( Context context, String str) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int checkPermission = context.checkPermission(str, myPid, myUid);
        // A denied runtime permission ends the check before any app-op work.
        if (checkPermission == -1) {
            return -1;
        }
        // Permissions with no app-op skip the second check and are granted here.
        String op = AppOpsManager.permissionToOp(str);
        if (op != null) {
            // Without a package name, the first package registered for this uid is used, because
            // noteProxyOpNoThrow needs one.
            if (packageName == null) {
                String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                if (packagesForUid == null || packagesForUid.length <= 0) {
                    return -1;
                }
                packageName = packagesForUid[0];
            }
            // Any mode other than 0 (allowed) counts as an app-op denial. The NoThrow variant
            // reports a mismatch through its result instead of throwing.
            if (context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName) != 0) {
                return -2;
            }
        }
        // Both checks passed, or only the runtime permission applied.
        return 0;
    }

    /**
     * Returns a new DefaultLogger only while DefaultLogger.instance is unset; otherwise it returns
     * a LoggerVariant.
     */
    public static Logger createLogger() {
        if (DefaultLogger.instance == null) {
            return new DefaultLogger();
        }
        return new LoggerVariant(29);
    }

    /**
     * A non-empty altValue selects the alternate id and value; otherwise the primary pair is used.
     * Either pair must hold two non-empty strings, or checkNotEmpty throws.
     */
    public static CredentialRequest buildAccountOptions( CredentialData options) {
        // TextUtils.isEmpty treats null as empty, so a null altValue falls through to the primary
        // pair.
        if (!TextUtils.isEmpty(options.altValue)) {
            String str = options.altId;
            String str2 = options.altValue;
            boolean z = options.flag;
            CredentialRequest request = new CredentialRequest();
            Preconditions.checkNotEmpty(str);
            request.altId = str;
            Preconditions.checkNotEmpty(str2);
            request.altValue = str2;
            request.flag = z;
            return request;
        }
        // Only id, value and flag are set on this path; the alternate fields of the request are
        // left unset.
        String str = options.id;
        String str2 = options.value;
        boolean z = options.flag;
        CredentialRequest request = new CredentialRequest();
        Preconditions.checkNotEmpty(str);
        request.id = str;
        Preconditions.checkNotEmpty(str2);
        request.value = str2;
        request.flag = z;
        return request;
    }

}
