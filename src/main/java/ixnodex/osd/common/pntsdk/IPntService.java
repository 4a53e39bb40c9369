/*
 * Defines a two-method Binder interface for a remote service, together with a no-op
 * implementation, a receiving-side Stub and a sending-side Proxy. Callers get an IPntService from
 * Stub.asInterface, and the service object extends Stub. A Proxy call writes the interface token
 * and its arguments into a Parcel and sends them with transact under a fixed code. The Stub's
 * onTransact checks the token, reads the arguments, runs the method and writes an empty reply. A
 * default implementation, stored once per process through setDefaultImpl, runs locally when the
 * remote side does not handle a code.
 */
package ixnodex.osd.common.pntsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPntService extends IInterface {
    void changeState(int state) throws RemoteException;
    void sendHeartBeat() throws RemoteException;

    /**
     * Each method does nothing, and asBinder returns null, so this object has no binder to pass to
     * another process.
     */
    class Default implements IPntService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void changeState(int state) throws RemoteException {

        }

        @Override
        public void sendHeartBeat() throws RemoteException {

        }
    }

    abstract class Stub extends Binder implements IPntService {
        private static final String DESCRIPTOR = "ixnodex.osd.common.pntsdk.IPntService";

        /**
         * These codes are the wire contract: sendHeartBeat is FIRST_CALL_TRANSACTION and
         * changeState is the next code, so both processes must use the same numbering or a call
         * reaches the wrong method.
         */
        static final int TRANSACTION_sendHeartBeat = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_changeState = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // hands it back directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPntService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder from the same process yields the Stub itself, and calls then run as plain
            // Java calls with no Parcel; a binder from another process is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPntService))) {
                return ((IPntService) iin);
            }
            return new Proxy(obj);
        }

        public static IPntService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        // Sets the default implementation of {@link IPntService}.
        public static boolean setDefaultImpl(IPntService impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            // Passing null leaves the slot empty and returns false, while any call after a
            // non-null impl is stored throws, even a call with null.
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
                    // enforceInterface reads the token that the Proxy wrote first and throws if it
                    // is not DESCRIPTOR, so a Parcel meant for another interface never runs this
                    // method.
                    data.enforceInterface(DESCRIPTOR);
                    this.sendHeartBeat();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_changeState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    // Reads the single int that Proxy.changeState writes after the token, so reads
                    // here must keep the same order as the writes there.
                    _arg0 = data.readInt();
                    this.changeState(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query with DESCRIPTOR and writes no
                    // exception header.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default: {
                    // Binder handles its own system codes and otherwise returns false, and the
                    // calling Proxy then receives a false status.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IPntService {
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
            public void changeState(int state) throws RemoteException {
                android.os.Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    // With flags 0 the call blocks until the reply arrives. Only a false status
                    // with a default impl set sends the call to that impl locally, and in that
                    // case the reply is never read.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_changeState, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().changeState(state);
                        return;
                    }
                    // Rethrows any exception that the remote side wrote into the reply in place of
                    // writeNoException.
                    _reply.readException();
                } finally {
                    // Both Parcels go back to the pool on every path, including when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendHeartBeat() throws RemoteException {
                android.os.Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sendHeartBeat, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().sendHeartBeat();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Shared by every Proxy in the process and written only through Stub.setDefaultImpl.
             */
            public static IPntService sDefaultImpl;
        }
    }

}
