/*
 * Shares one lock, value and flag among several unrelated roles, each chosen by its constructor.
 * Every method casts the fields, so it assumes the matching constructor was used. With a plain
 * lock object, it lazily creates an ActivityTracker and registers it for activity lifecycle
 * callbacks. With a Context, it caches the Unity version string. With an AdWebView and options, it
 * applies the requested orientation. With a config store, it is an async step that caches a
 * snapshot, and with a path, it validates document field names and records entries on the lock
 * object.
 */
package app.ads.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import configcache.CachedConfigStore;
import configcache.ConfigSnapshot;
import paths.DocumentPath;
import tasks.AsyncResult;
import tasks.AsyncResults;
import tasks.AsyncStep;
import transforms.FieldTransformEntry;
import transforms.TransformOp;
import userdata.UserDataSource;

public class SharedStateHolder implements AsyncStep
{
	/**
	 * Serves as the monitor for the activity-tracking methods. In the other roles it holds that
	 * role's main collaborator.
	 */
	public final Object lock;

	/**
	 * Depending on the role, this holds an ActivityTracker, the Unity version string, the
	 * orientation string, a config snapshot or a DocumentPath.
	 */
	public Object value;

	/**
	 * Depending on the role, this marks that lifecycle setup is done, that the Unity version was
	 * looked up, that orientation changes are allowed, that a cache update is wanted, or that the
	 * value is an array.
	 */
	public boolean flag;

	public SharedStateHolder()
	{
		lock = new Object();
		value = null;
		flag = false;
	}

	/**
	 * flag is false and value is null, so the first getUnityVersion call performs the lookup.
	 */
	public SharedStateHolder(final Context context)
	{
		super();
		this.flag = false;
		this.lock = context;
	}

	public SharedStateHolder(final AdWebView lock, Map extraOpts)
	{
	    super();

		this.lock = lock;
		this.value = (String) extraOpts.get("forceOrientation");

		// A missing key defaults to true. A present value other than "true", ignoring case, gives
		// false, so "yes" gives false.
		if(extraOpts.containsKey("allowOrientationChange"))
			this.flag = Boolean.parseBoolean((String) extraOpts.get("allowOrientationChange"));
		else this.flag = true;
	}

	public SharedStateHolder(CachedConfigStore store, boolean updateCache, ConfigSnapshot snapshot)
	{
		super();
		lock = store;
		flag = updateCache;
		value = snapshot;
	}


	/**
	 * Checks every segment of the path. A null path passes without any checks.
	 */
	public void validateAllFields()
	{
		if((DocumentPath) value == null || (DocumentPath) value == null) return;

		for(int i = 0; i < ((DocumentPath)value).length(); ++i)
		{
			String name = ((DocumentPath)value).segment(i);
			validateFieldName(name);
		}
	}

	/**
	 * Empty names are rejected in every case. Names wrapped in double underscores, such as
	 * "__name__", are rejected only when isValidUserDataSource is true. The bare string "__" also
	 * counts as wrapped and is rejected.
	 */
	public void validateFieldName(String fieldName)
	{
		if(fieldName.isEmpty())
		{
			throw createValidationException("Document fields must not be empty");
		}

		if(isValidUserDataSource() && fieldName.startsWith("__") && fieldName.endsWith("__"))
		{
			throw createValidationException("Document fields cannot begin and end with \"__\"");
		}
	}

	/**
	 * Ordinals 0 to 2 give true and ordinals 3 to 4 give false. Any other ordinal is reported
	 * through util.Checks.fail together with the source's name.
	 */
	public boolean isValidUserDataSource()
	{
		int ordinal = ((UserDataSource) ((androidx.fragment.app.l0_2) lock).i).ordinal();
		if(ordinal != 0 && ordinal != 1 && ordinal != 2)
		{
			if(ordinal != 3 && ordinal != 4)
			{
				util.Checks.fail("Unexpected case for UserDataSource: %s", ((UserDataSource) ((androidx.fragment.app.l0_2) lock).i).name());
				throw null;
			}
			return false;
		}
		return true;
	}

	/**
	 * Returns the exception instead of throwing it, so callers write throw. When the path is
	 * non-empty, its canonical form is appended in the "(found in field ...)" suffix.
	 */
	public RuntimeException createValidationException(String message)
	{
		if((DocumentPath) value != null && !((DocumentPath) value).isEmpty())
		{
			message += " (found in field "
					+ ((DocumentPath) value).canonical()
					+ ")";
		}
		return new IllegalArgumentException("Invalid data. " + message);
	}


	public SharedStateHolder(final androidx.fragment.app.l0_2 lock, DocumentPath referenceState, boolean isArrayValue)
	{
		super();

		this.lock = lock;
		this.value = referenceState;
		this.flag = isArrayValue;
	}

	/**
	 * Creates a holder for a nested path made of the current path followed by referenceState. It
	 * shares the same lock object, resets the array flag to false, and validates every segment of
	 * the combined path. If the current path is null, the child's path is null and validation is
	 * skipped.
	 */
	public SharedStateHolder derive(DocumentPath referenceState)
	{
		SharedStateHolder s = new SharedStateHolder((androidx.fragment.app.l0_2)lock, (value == null ? null : (DocumentPath) ((DocumentPath) value).append(referenceState)), false);

		s.validateAllFields();
		return s;
	}


	/**
	 * Adds the path to the Set held by the lock object, so an equal path that is already present
	 * is not added again.
	 */
	public void addListenerToSet(DocumentPath reweighterEnablement)
	{
		((Set<DocumentPath>)((androidx.fragment.app.l0_2)lock)
			.j)
			.add(reweighterEnablement);
	}

	/**
	 * Appends a path and transform pair to the list held by the lock object. Call order and
	 * duplicates are both kept.
	 */
	public void addListenerPair(DocumentPath referenceState, TransformOp source)
	{
		ArrayList<FieldTransformEntry> pairList = (ArrayList<FieldTransformEntry>)
			((androidx.fragment.app.l0_2)lock)
			.h;

		pairList.add(new FieldTransformEntry(referenceState, source));
	}


	// Stores the snapshot as the cached result when requested and passes it on
	@Override
	public AsyncResult apply(Object result)
	{
		CachedConfigStore store = (CachedConfigStore) lock;
		boolean updateCache = flag;
		ConfigSnapshot snapshot = (ConfigSnapshot) value;
		Void unused = (Void) result;
		Map<String, CachedConfigStore> instances = CachedConfigStore.instances;

		// When updateCache is false, the store is left unchanged.
		if(updateCache)
		{
			// Holding the store's lock keeps this write from interleaving with other code that
			// synchronizes on the store.
			synchronized(store)
			{
				store.pendingTask = AsyncResults.of(snapshot);
			}
		}
		return AsyncResults.of(snapshot);
	}


	/**
	 * Returns null until addListener or initLifecycleCallbacks has created the tracker.
	 */
	public Activity getActivity()
	{
		synchronized(lock)
		{
			if((ActivityTracker)value == null)
			{
				return null;
			}

			return ((ActivityTracker)value).currentActivity;
		}
	}

	public Context getContext()
	{
		synchronized(lock)
		{
			if((ActivityTracker)value == null)
			{
				return null;
			}

			return ((ActivityTracker)value).context;
		}
	}

	/**
	 * After one successful run, flag makes later calls return at once. If no Application can be
	 * found, a warning is logged and flag stays false, so a later call can try again.
	 */
	public void initLifecycleCallbacks(Context context)
	{
		synchronized(lock)
		{
			if(flag)
			{
				return;
			}

			Application application = null;

			// Falls back to the given context when it has no application context, so an
			// Application passed in directly is still accepted.
			Context applicationContext_ = context.getApplicationContext();

			if(applicationContext_ == null)
			{
				applicationContext_ = context;
			}

			if(applicationContext_ instanceof Application)
			{
				application = (Application)applicationContext_;
			}

			if(application == null)
			{
				logging.AdLog.warn("Can not cast Context to Application");
				return;
			}

			if((ActivityTracker)value == null)
			{
				value = new ActivityTracker();
			}

			ActivityTracker lifecycleEntity = (ActivityTracker) value;

			// The tracker's initialized bit limits registration to once per tracker. A tracker
			// created earlier by addListener is still unregistered at this point.
			if(!lifecycleEntity.initialized)
			{
				application.registerActivityLifecycleCallbacks(lifecycleEntity);

				if(context instanceof Activity)
					lifecycleEntity.setActivity((Activity)context);

				// The stored context is the Application, even when an Activity was passed in.
				lifecycleEntity.context = application;

				Flag<Long> flag = Flags.LIFECYCLE_TIMEOUT_MS;
				Object val = AdsRuntime.INSTANCE.flags.get(flag);

				lifecycleEntity.timeoutMillis = ((Long)val);
				lifecycleEntity.initialized = true;
			}

			this.flag = true;
		}
	}


	/**
	 * Creates the tracker if needed but does not register it, so listeners can be added before
	 * initLifecycleCallbacks. Locks are taken holder first, then tracker.
	 */
	public void addListener(ActivityStateListener listener)
	{
		synchronized(lock)
		{
			if((ActivityTracker)value == null)
			{
				value = new ActivityTracker();
			}

			ActivityTracker val = (ActivityTracker)value;

			synchronized(val.lock)
			{
				val.listeners.add(listener);
			}
		}
	}

	/**
	 * Does nothing when no tracker exists yet.
	 */
	public void removeListener(ActivityStateListener listener)
	{
		synchronized(lock)
		{
			if((ActivityTracker)value == null)
			{
				return;
			}

			ActivityTracker val = (ActivityTracker)value;

			synchronized(val.lock)
			{
				val.listeners.remove(listener);
			}
		}
	}


	/**
	 * "portrait" maps to 7 and "landscape" to 6, ignoring case. Otherwise the result is -1 when
	 * orientation changes are allowed, or the device default when they are not. For example,
	 * "LANDSCAPE" gives 6 whatever the flag is.
	 */
	public void applyRequestedOrientation()
	{
		if((AdWebView)lock == null)
		{
			logging.AdLog.warn("AdWebView is null");
			return;
		}

		int metaNumVal = -1;
		String value_ = (String)value;

		if("portrait".equalsIgnoreCase(value_))
		{
			metaNumVal = 7;
		}
		else if("landscape".equalsIgnoreCase(value_))
		{
			metaNumVal = 6;
		}
		else if(flag)
		{
			metaNumVal = -1;
		}
		else
		{
			metaNumVal = services.AdServiceRegistry.INSTANCE.deviceUtils.getDefaultOrientation();
		}

		((AdWebView)lock).setRequestedOrientation(metaNumVal);
	}


	public UserDataSource getUserDataSource()
	{
		return (UserDataSource)(
			(androidx.fragment.app.l0_2)lock
		).i;
	}


	/**
	 * Looks up the string resource once per holder and caches the result in value, with flag
	 * marking the lookup as done. A missing resource is therefore cached as null and is not looked
	 * up again.
	 */
	public String getUnityVersion()
	{
		if(!this.flag)
		{
			Context context = (Context)this.lock;
			int resourceId = resources.ResourceUtils.getResourceId(context,
				"com.google.firebase.crashlytics.unity_version",
				"string");

			String unityVersion = null;

			// The code treats a resource id of 0 as no resource, which leaves the version null.
			// The message is logged only when the FirebaseCrashlytics tag is loggable at VERBOSE.
			if (resourceId != 0)
			{
				unityVersion = context.getResources().getString(resourceId);
				final String message = "Unity Editor version is: " + unityVersion;

				if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE))
				{
					Log.v("FirebaseCrashlytics", message, null);
				}
			}

			this.value = unityVersion;

			this.flag = true;
		}

		String unityVersion = null;
		return
			(
				unityVersion = (String)this.value
			) != null ? unityVersion : null;
	}

}
