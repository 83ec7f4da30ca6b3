/*
 * Binder interface for a single call, the current step count. The service subclasses Stub and
 * implements getCurrentSteps; a client passes the IBinder it got from binding to asInterface.
 * Proxy.getCurrentSteps writes the transaction that Stub.onTransact answers, so both must agree on
 * the descriptor, the code and the parcel order.
 */
package lib.step.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Remote interface of the step counting service: today's step count. Stub is the service side;
 * asInterface gives the caller a direct object in the same process or a proxy across processes.
 */
public interface StepCounter extends IInterface {

    int getCurrentSteps() throws RemoteException;

    abstract class Stub extends Binder implements StepCounter {
        /**
         * This is the interface token the proxy writes and enforceInterface checks, and also the
         * key attachInterface registers for queryLocalInterface; both sides must use the same
         * string.
         */
        private static final String DESCRIPTOR = "lib.step.remote.StepCounter";
        static final int TRANSACTION_getCurrentSteps = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static StepCounter asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof StepCounter) {
                return (StepCounter) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getCurrentSteps) {
                // Throws SecurityException when the caller's interface token is not DESCRIPTOR,
                // before the method runs.
                data.enforceInterface(DESCRIPTOR);
                int result = getCurrentSteps();
                // The no-exception marker comes before the int because the proxy calls
                // readException first, which rethrows an error written in its place.
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            // Answers callers asking which interface this binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements StepCounter {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getCurrentSteps() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes a blocking two-way call: this thread waits until onTransact
                    // has filled reply.
                    remote.transact(TRANSACTION_getCurrentSteps, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
