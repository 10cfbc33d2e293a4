/*
 * A lifecycle observer whose int a chooses what to do with the object b. Code 0 forwards every
 * event to ComponentActivity.s. Any other code treats b as d and reacts only to ON_DESTROY from a
 * Fragment source.
 */
package androidx.activity

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.f
import androidx.navigation.fragment.d

class g(@JvmField val b: Any, @JvmField val a: Int) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val target = b
        when (a) {
            0 -> {
                ComponentActivity.s(target as ComponentActivity, source, event)
            }
            else -> {
                // Every event other than ON_DESTROY is ignored. The source is cast to Fragment, so
                // a non-fragment source would throw ClassCastException.
                target as d
                // On destroy, the last back stack entry tagged like this fragment is marked complete
                if (event === Lifecycle.Event.ON_DESTROY) {
                    val fragment = source as Fragment
                    // lastOrNull picks the latest match when several entries share the fragment's
                    // tag. With no match or an empty list, nothing else happens.
                    val entry = (target.b().f_3.b.value as Iterable<*>).lastOrNull {
                        (it as f).f == fragment.tag
                    } as f?
                    if (entry != null) {
                        // The check reads the "FragmentManager" tag's VERBOSE level, while the
                        // message is written under "FragmentNavigator".
                        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                            Log.v(
                                "FragmentNavigator", "Marking transition complete for entry $entry due to fragment $fragment lifecycle reaching DESTROYED"
                            )
                        }
                        target.b().b(entry)
                    }
                }
            }
        }
    }
}
