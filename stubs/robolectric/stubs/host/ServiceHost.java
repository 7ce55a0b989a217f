// Host stand-in: Robolectric only records startService and stopService; this runs the services as a device would.
package stubs.host;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Keeps one controller per service class name in running, so a repeated start reuses the instance
 * instead of creating another. pump repeats until a pass finds no start or stop, and list()
 * republishes running to ActivityManager after each create or destroy.
 */
public class ServiceHost {
    private final Map<String, ServiceController<? extends Service>> running = new LinkedHashMap<>();

    /**
     * Runs the main looper's due tasks and the services started or stopped since the last call,
     * until nothing is left; ActivityManager then lists the running ones.
     */
    @SuppressWarnings("unchecked")
    public void pump() throws ClassNotFoundException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        boolean again = true;
        while (again) {
            shadowOf(Looper.getMainLooper()).idle();
            again = false;
            Intent intent;
            while ((intent = app.getNextStartedService()) != null) {
                again = true;
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> service = running.get(name);
                if (service == null) {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    running.put(name, service);
                    list();
                }
                // Every start gets start id 1, unlike a device, where each start gets a new id.
                service.withIntent(intent).startCommand(0, 1);
            }
            while ((intent = app.getNextStoppedService()) != null) {
                again = true;
                ServiceController<? extends Service> service = running.remove(intent.getComponent().getClassName());
                if (service != null) {
                    service.destroy();
                    list();
                }
            }
        }
    }

    private void list() {
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (ServiceController<? extends Service> service : running.values()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new android.content.ComponentName(RuntimeEnvironment.getApplication(),
                    service.get().getClass());
            infos.add(info);
        }
        ShadowActivityManager am = shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE));
        am.setServices(infos);
    }
}
