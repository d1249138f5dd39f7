/*
 * Stand-in server (see StandInServer): the "system" module (SystemService). checkVersion answers whether the seed's
 * "appVersions" hold a release for the device, platform and channel asked about (channel 0 stands for every channel),
 * that is whether an update is offered to that build; the call carries no version of its own to compare.
 */
package standin.server;

import com.newport.service.system.SystemService;
import com.newport.service.type.NPDeviceType;

public class SystemModule implements SystemService.Iface {

    /** A published release of the app. deviceType is NPDeviceType's value. */
    public static class AppVersion {
        public int deviceType;
        public int platformId;
        public int channelId;
        public int versionCode;
        public String versionName;
        public String url;
    }

    private final ServerState state;

    public SystemModule(ServerState state) {
        this.state = state;
    }

    @Override
    public boolean checkVersion(NPDeviceType deviceType, short platformId, short channelId) {
        for (AppVersion v : state.table("appVersions", AppVersion.class)) {
            if (deviceType != null && v.deviceType == deviceType.getValue() && v.platformId == platformId
                    && (v.channelId == 0 || v.channelId == channelId)) {
                return true;
            }
        }
        return false;
    }
}
