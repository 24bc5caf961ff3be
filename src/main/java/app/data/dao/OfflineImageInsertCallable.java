package app.data.dao;

import com.fenbevex.app.arch.data.database.entities.OfflineImageEntity;

import java.util.concurrent.Callable;

/** Callable class used to insert an offline image record and return its row id. */
public class OfflineImageInsertCallable implements Callable {
	/** Stores a reference to the offline image DAO. */
	public final OfflineImageDaoImpl dao;

	/** Stores a reference to the offline image entity. */
	public final OfflineImageEntity entity;

	public OfflineImageInsertCallable(OfflineImageDaoImpl imageDaoImpl,
	                                  OfflineImageEntity imageEntity) {
		this.dao = imageDaoImpl;
		this.entity = imageEntity;
	}

	@Override
	public Object call() {
		// setTransactionSuccessful() is reached only when the insert returns. endTransaction() runs in finally on every path, so a
		// failed insert skips setTransactionSuccessful() and its exception propagates.
		this.dao.database.beginTransaction();
		try {
			final long n = this.dao.offlineImageInsertionAdapter.insertAndReturnId(this.entity);
			this.dao.database.setTransactionSuccessful();
			return n;
		} finally {
			this.dao.database.endTransaction();
		}
	}
}
