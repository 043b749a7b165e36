/*
 * Unlike AIDL-generated stubs, Stub has no onTransact, so no remote call reaches getUserId.
 */
package com.youlongnet.lulu.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the companion app's (com.youlongnet.lulu) service interface. Only in-process
 * binders are wrapped; there is no remote proxy.
 */
public interface Lulu extends IInterface {

	String DESCRIPTOR = "com.youlongnet.lulu.aidl.Lulu";

	/** The companion app's user id, "-1" when nobody is logged in there. */
	String getUserId() throws RemoteException;

	abstract class Stub extends Binder implements Lulu {

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static Lulu asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			return local instanceof Lulu ? (Lulu) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
