/*
 * A Runnable that delivers one activity result. It uses the request code b to look up the key in
 * registry a. The result goes straight to a registered callback, or it is stored in f_3 when there
 * is none.
 */
package androidx.activity

class l(
    @JvmField val a: ComponentActivity.g,
    @JvmField val b: Int,
    @JvmField val c: androidx.activity.result.contract.a.a_2
) : Runnable {
    override fun run() {
        val registry: androidx.activity.result.e = a
        val result = c.a
        val key = registry.a_4[b]
        if (key != null) {
            val entry = registry.e[key]
            val registered = entry?.a
            if (registered == null) {
                registry.g.remove(key)
                registry.f_3[key] = result
            } else {
                @Suppress("UNCHECKED_CAST")
                val callback = registered as androidx.activity.result.a<Any?>
                // The callback gets the result only if the key was still in d_3, and removing it
                // means a second run does not deliver again.
                if (registry.d_3.remove(key)) {
                    callback.b(result)
                }
            }
        }
    }
}
