/*
 * Declares a Binder interface with one sendHeartBeat call, built the same way as IPntService but
 * under its own descriptor. For a remote binder, asInterface returns a Proxy that writes the
 * descriptor token and transacts with FIRST_CALL_TRANSACTION. The Stub on the receiving side
 * checks the token, calls sendHeartBeat and writes an empty reply. If the remote side does not
 * handle the code, a default implementation stored once per process through setDefaultImpl is
 * called locally instead.
 */
package ixnodex.osd.common.pntsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPntServiceHealthChecker extends IInterface {
    void sendHeartBeat() throws RemoteException;

    /**
     * Does nothing and has no binder, so it can only serve within one process, for example as the
     * value given to setDefaultImpl.
     */
    class Default implements IPntServiceHealthChecker {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void sendHeartBeat() throws RemoteException {

        }
    }

    abstract class Stub extends Binder implements IPntServiceHealthChecker {
        private static final String DESCRIPTOR = "ixnodex.osd.common.pntsdk.IPntServiceHealthChecker";

        /**
         * Has the same numeric value as the heartbeat code in IPntService; the separate
         * DESCRIPTOR, checked by enforceInterface, stops a heartbeat meant for one interface from
         * running on the other.
         */
        static final int TRANSACTION_sendHeartBeat = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPntServiceHealthChecker asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local Stub is returned unchanged, so its calls use no Parcels; any other binder is
            // wrapped in a Proxy.
            if (((iin != null) && (iin instanceof IPntServiceHealthChecker))) {
                return ((IPntServiceHealthChecker) iin);
            }
            return new Proxy(obj);
        }

        public static IPntServiceHealthChecker getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        // Sets the default implementation of {@link IPntServiceHealthChecker}.
        public static boolean setDefaultImpl(IPntServiceHealthChecker impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            // A null impl returns false and stores nothing, and any call after a non-null impl is
            // stored throws.
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_sendHeartBeat: {
                    // Throws unless the first value in the Parcel is this interface's DESCRIPTOR,
                    // so only Proxy calls built for this interface reach sendHeartBeat.
                    data.enforceInterface(DESCRIPTOR);
                    this.sendHeartBeat();
                    reply.writeNoException();
                    return true;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default: {
                    // Unrecognised codes fall through to Binder and produce a false status at the
                    // caller.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IPntServiceHealthChecker {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void sendHeartBeat() throws RemoteException {
                android.os.Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A blocking call (flags 0) that carries no data after the token; a false
                    // status with a default set runs the heartbeat locally and skips reading the
                    // reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sendHeartBeat, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().sendHeartBeat();
                        return;
                    }
                    // Rethrows an exception that the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both Parcels are recycled on every path, including a thrown RemoteException.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One slot per process, shared by every Proxy and set only through
             * Stub.setDefaultImpl.
             */
            public static IPntServiceHealthChecker sDefaultImpl;
        }
    }

}
