/*
 * Keeps one process-wide link to two bound Tizen services, a file service and a message service,
 * and sends text messages over the message service's socket. bindServices starts the binding, but
 * the service fields are filled and cleared later by the ServiceConnector callbacks. For that
 * reason readiness is checked at the moment of use, through hasService and isServiceReady.
 * sendMessage works on a background executor and calls checkServices first. checkServices rebinds
 * both services if either is unbound, or asks a bound but disconnected one to reconnect. Messages
 * sent while the message service is not ready go into a bounded pending queue.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.lib.sync.tizen.services.AbsTizenService;
import com.ralvevan.facerrel.lib.sync.tizen.services.TizenFileService;
import com.ralvevan.facerrel.lib.sync.tizen.services.TizenMessageService;
import com.ralvevan.facerrel.ui.views.syncbutton.IsSyncingButtonStateView;
import com.samsung.android.sdk.accessory.SASocket;

import java.util.ArrayList;
import java.util.Objects;

import org.apache.commons.collections4.queue.CircularFifoQueue;

public final class ConnectionHelper implements ConnectionCallbacks {

    public final CircularFifoQueue<String> lastMessage = new CircularFifoQueue<>(1);

    /**
     * Holds at most 10 messages that were sent before the message service was ready.
     * CircularFifoQueue evicts the oldest entry when full, so an 11th queued message pushes out
     * the first.
     */
    public final CircularFifoQueue<String> pendingMessages = new CircularFifoQueue<>(10);

    /**
     * Created lazily by getInstance and kept for the life of the process; it wraps only the
     * application context.
     */
    public static ConnectionHelper instance;

    public final Context appContext;

    public final ArrayList listeners = new ArrayList();

    public TizenFileService fileService;

    public ServiceConnector fileConnection;

    public TizenMessageService messageService;

    public ServiceConnector messageConnection;

    /**
     * Context that the current connectors were bound with, so bindServices can unbind the previous
     * pair through the same context that bound them.
     */
    private Context boundContext;

    public IsSyncingButtonStateView syncButtonView;

    public ConnectionHelper(@NonNull Context appContext) {
        this.appContext = appContext;
    }

    @NonNull
    public static synchronized ConnectionHelper getInstance(Context context) {
        // A null context is rejected. Otherwise the first call keeps only the application context,
        // and later calls return the existing instance whatever context they pass.
        if (context == null) {
            throw new IllegalArgumentException("pB3" + ": Context cannot be null and has to be an application context!");
        } else {
            if (instance == null) {
                instance = new ConnectionHelper(context.getApplicationContext());
            }

            ConnectionHelper helper = instance;
            helper.syncButtonView = helper.syncButtonView;

            return helper;
        }
    }

    /**
     * Each call makes fresh connectors and binds both services again; the earlier connectors are
     * unbound after the new bind, so a running service stays alive. The service fields are
     * filled only later, when onServiceConnected runs.
     */
    public final void bindServices(@NonNull Context context) {
        Context oldContext = this.boundContext;
        ServiceConnector oldFile = this.fileConnection;
        ServiceConnector oldMessage = this.messageConnection;
        this.boundContext = context;
        this.fileConnection = new ServiceConnector(ServiceType.FILE_SERVICE);
        this.messageConnection = new ServiceConnector(ServiceType.MESSAGE_SERVICE);

        Intent fileIntent = new Intent(context, TizenFileService.class);
        context.bindService(fileIntent, (ServiceConnection)this.fileConnection, Context.BIND_AUTO_CREATE);

        Intent messageIntent = new Intent(context, TizenMessageService.class);
        context.bindService(messageIntent, (ServiceConnection)this.messageConnection, Context.BIND_AUTO_CREATE);
        // oldContext is null only before the first bind, so that call has nothing to release.
        if (oldContext != null) {
            unbindQuietly(oldContext, oldFile);
            unbindQuietly(oldContext, oldMessage);
        }
    }

    private static void unbindQuietly(Context context, ServiceConnection connection) {
        if (connection == null) {
            return;
        }
        // unbindService throws IllegalArgumentException for a connection that is not registered,
        // for example one already unbound. That case is logged rather than propagated.
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException e) {
            Log.w("pB3", "Service connection was not registered: " + e.getMessage());
        }
    }

    /**
     * True once onServiceConnected has stored the matching service, until onServiceDisconnected
     * clears it; any other type gives false.
     */
    public final boolean hasService(ServiceType service) {
        switch (service) {
            case FILE_SERVICE:
                return this.fileService != null;
            case MESSAGE_SERVICE:
                return this.messageService != null;
            default:
                return false;
        }
    }

    /**
     * Ready means both conditions hold: the service is bound here and its own isConnected reports
     * true.
     */
    public final boolean isServiceReady(ServiceType service) {
        if (this.hasService(service)) {
            switch (service) {
                case FILE_SERVICE: {
                    TizenFileService fileService = this.fileService;
                    if (fileService != null) {
                        return fileService.isConnected();
                    }
                    return false;
                }
                case MESSAGE_SERVICE: {
                    TizenMessageService messageService = this.messageService;
                    if (messageService != null) {
                        return messageService.isConnected();
                    }
                    return false;
                }
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    public static void checkServices(ConnectionHelper helper) {
        // Locks on the helper, so concurrent checkServices calls cannot rebind or reconnect at the
        // same time.
        synchronized(helper) {
            // If either service is unbound, both are rebound with the application context. The
            // fields are filled only by later callbacks, so a readiness check made right after
            // this can still find the service missing.
            if (helper.hasService(ServiceType.FILE_SERVICE) && helper.hasService(ServiceType.MESSAGE_SERVICE)) {
                TizenFileService fileService = helper.fileService;
                if (fileService != null && !fileService.isConnected()) {
                    Log.w(ConnectionHelper.class.getSimpleName(), "File Service was not connected. Resetting...");
                    fileService.reconnect();
                }

                TizenMessageService messageService = helper.messageService;
                if (messageService != null && !messageService.isConnected()) {
                    Log.w(ConnectionHelper.class.getSimpleName(), "Message Service was not connected. Resetting...");
                    messageService.reconnect();
                }
            } else {
                Log.w(ConnectionHelper.class.getSimpleName(), "Detected unbound services. Binding...");
                helper.bindServices(helper.appContext);
            }
        }
    }

    public final void sendMessage(String message) {
        // Null and empty strings are only logged, never queued. Anything else is handled on the
        // executor, off the calling thread.
        if (message != null && message.length() > 0) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                public final Void doInBackground(Void... params) {
                    ConnectionHelper helper = ConnectionHelper.this;
                    checkServices(helper);
                    boolean ready = helper.isServiceReady(ServiceType.MESSAGE_SERVICE);
                    if (ready) {
                        TizenMessageService service = helper.messageService;
                        // getBytes() encodes with the platform default charset.
                        byte[] bytes = message.getBytes();
                        // A ready service can still have a null socket; then the message is only
                        // logged and dropped, not queued.
                        if (service != null && service.socket != null) {
                            try {
                                service.toString();
                                Objects.toString(service.socket);
                                new String(bytes);
                                // Each send waits one second on the executor thread, then writes
                                // the bytes on the service's channelId.
                                Thread.sleep(1000L);
                                service.socket.send(service.channelId, bytes);
                            } catch (Exception e) {
                                Log.e("TizenMessageService",
                                        "Fatal exception when attempting to send Tizen message: " + e.getMessage());
                                Log.e("TizenMessageService", "Stopping service to try and recover...");
                                SASocket socket = service.socket;
                                if (socket != null) {
                                    socket.close();
                                }
                                service.stopSelf();
                            }
                        } else {
                            Log.e("TizenMessageService", "Socket is null. Cannot send message");
                        }
                    } else {
                        Log.e("pB3", "Message Service is not connected yet. Cannot send message. Queuing.");
                        helper.pendingMessages.add(message);
                    }
                    return null;
                }
            }.executeOnExecutor(ExecutorProvider.getExecutor(), (Void[]) null);
            return;
        }
        Log.e("pB3", "Can't send empty messages.");
    }

    /**
     * One connector is made per service type on every bindServices call. It stores the bound
     * service into the matching field of the outer helper.
     */
    public final class ServiceConnector implements ServiceConnection {
        public final ServiceType serviceType;

        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            this.serviceType.name();
            // The branch is chosen by enum ordinal, so ordinal 0 takes the file-service path and 1
            // the message-service path. Reordering ServiceType's constants would swap them.
            switch(this.serviceType.ordinal()) {
                case 0:
                    // A binder that is not an AbsTizenService.LocalBinder, or a service of the
                    // other kind, is ignored and the field keeps its old value.
                    if (binder != null && binder instanceof AbsTizenService.LocalBinder) {
                        AbsTizenService service = ((AbsTizenService.LocalBinder)binder).getTizenService();
                        if (service != null && service instanceof TizenFileService) {
                            TizenFileService fileService = (TizenFileService)service;
                            ConnectionHelper.this.fileService = fileService;
                            // Attaches a listener built from this connector, then asks the service
                            // to reconnect if its own connection is down.
                            fileService.listener = new FileServiceListener(this);
                            if (!fileService.isConnected()) {
                                Log.w("pB3", "File Service not connected. Connecting now.");
                                ConnectionHelper.this.fileService.reconnect();
                            }
                        }
                    }
                    break;
                case 1:
                    if (binder != null && binder instanceof AbsTizenService.LocalBinder) {
                        AbsTizenService service = ((AbsTizenService.LocalBinder)binder).getTizenService();
                        if (service != null && service instanceof TizenMessageService) {
                            TizenMessageService messageService = (TizenMessageService)service;
                            ConnectionHelper.this.messageService = messageService;
                            messageService.listener = new MessageServiceListener(this);
                            if (!messageService.isConnected()) {
                                Log.w("pB3", "Message Service not connected. Connecting now.");
                                ConnectionHelper.this.messageService.reconnect();
                                return;
                            }
                        }
                    }
                    return;
                default:
                    return;
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            String msg = "Tizen Service disconnected: " + String.valueOf(name) + " / " + this.serviceType;
            Log.w("pB3", msg);
            // Clearing the field makes hasService false, so the next checkServices call rebinds
            // both services.
            switch(this.serviceType.ordinal()) {
                case 0:
                    fileService = null;
                    return;
                case 1:
                    messageService = null;
                    return;
                default:
                    return;
            }
        }

        public ServiceConnector(ServiceType serviceType) {
            this.serviceType = serviceType;
        }
    }

    public interface Callback {
        void onCompleted();
    }
}
