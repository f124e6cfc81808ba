/*
 * Checks that GateKeeperCache holds one list per app name and starts with none.
 */
package app.gatekeeper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GateKeeperCacheTest {
    @Test
    fun savingReplacesTheAppsSet() {
        val cache = GateKeeperCache()
        assertNull(cache.getGateKeepers("app"))
        cache.saveGateKeepers("app", listOf(GateKeeper("a", true), GateKeeper("b", true)))
        cache.saveGateKeepers("app", listOf(GateKeeper("b", true), GateKeeper("b", false)))
        cache.saveGateKeepers("other", listOf(GateKeeper("c", true)))
        // The second save for "app" replaced the first one whole. Of its two "b" entries only the
        // later one stayed, and the save for "other" left "app" alone.
        assertEquals(listOf(GateKeeper("b", false)), cache.getGateKeepers("app"))
    }
}
