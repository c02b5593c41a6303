// Stand-in for the mPaaS network SDK's national-crypto (GM) certificate strategy (cert.GmStrategy):
// hosts registered per use type; none by default.
package cert;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class GmStrategy {
    private static final ConcurrentHashMap<Integer, Set<String>> HOSTS = new ConcurrentHashMap<>();

    public static void addHost(int useType, String host) {
        HOSTS.computeIfAbsent(useType, k -> ConcurrentHashMap.newKeySet()).add(host);
    }

    public static boolean isHostSupportUseGm(String host, int useType) {
        Set<String> hosts = HOSTS.get(useType);
        return host != null && hosts != null && hosts.contains(host);
    }
}
