/*
 * Caches gate keeper lists per app id, keyed inside each app by gate keeper name, using concurrent
 * maps for shared access.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperCache {
    private val gateKeepers: ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>> = ConcurrentHashMap()

    /**
     * Returns null when the app id was never saved, and otherwise a new list copy, so callers
     * can't change the cached map.
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? {
        val map = gateKeepers[appId] ?: return null
        return ArrayList<GateKeeper>(map.values)
    }

    /**
     * Builds a fresh map and then swaps it in whole, replacing any earlier entries for that app; a
     * later duplicate name overwrites an earlier one.
     */
    fun saveGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val map = ConcurrentHashMap<String, GateKeeper>()
        for(gateKeeper in gateKeeperList) {
            map[gateKeeper.name] = gateKeeper
        }
        gateKeepers[appId] = map
    }
}
