/*
 * Tests the fragment host delegate and the fragment-reuse strict-mode report under Robolectric.
 * The delegate, built from a set-up Host activity, must hand back the activity's own views,
 * lifecycle registry, back-press dispatcher, saved-state registry and view-model store. It must
 * also forward configuration changes to the listeners registered through it.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.res.Configuration;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FragmentPiecesTest {

    /**
     * Keeps the last fragment passed to onAttachFragment, so the test can see that the delegate's
     * attachFragment reached the activity.
     */
    public static class Host extends FragmentActivity {
        Fragment attached;

        @Override
        public void onAttachFragment(Fragment f) {
            attached = f;
        }
    }

    @Test
    public void delegateServesEveryRoleFromTheActivity() throws Exception {
        var a = Robolectric.buildActivity(Host.class).setup().get();
        View v = new View(a);
        v.setId(42);
        a.setContentView(v);
        var d = new ActivityHostDelegate(a);
        assertSame(v, d.findViewById(42));
        assertTrue(d.hasDecorView());
        // An activity that is built but never set up has no decor view yet.
        assertFalse(new ActivityHostDelegate(Robolectric.buildActivity(Host.class).get()).hasDecorView());
        var f = new Fragment();
        d.attachFragment(f);
        assertSame(f, a.attached);
        assertSame(a.mFragmentLifecycleRegistry, d.getLifecycle());
        assertSame(a.getOnBackPressedDispatcher(), d.getOnBackPressedDispatcher());
        assertSame(a.getSavedStateRegistry(), d.getSavedStateRegistry());
        assertSame(a.getViewModelStore(), d.getViewModelStore());

        var seen = new ArrayList<Configuration>();
        ConfigurationListener l = seen::add;
        d.addOnConfigurationChangedListener(l);
        var c = new Configuration();
        a.onConfigurationChanged(c);
        // Only the change made while the listener was registered reaches it, so seen holds c
        // alone.
        d.removeOnConfigurationChangedListener(l);
        a.onConfigurationChanged(new Configuration());
        assertEquals(List.of(c), seen);

        // Building a delegate on a plain thread with no Looper fails, and FutureTask wraps that
        // failure in ExecutionException.
        FutureTask<?> noLooper = new FutureTask<>(() -> new ActivityHostDelegate(a));
        new Thread(noLooper).start();
        assertThrows(ExecutionException.class, () -> noLooper.get(9, TimeUnit.SECONDS));
    }

    @Test
    public void reuseLogsAViolationOnlyWhenDebugLoggingIsOn() {
        var f = new Fragment();
        // With the tag's level at 4 nothing is logged; at 3 the report logs one entry.
        ShadowLog.setLoggable("FragmentManager", 4);
        FragmentStrictMode.reportFragmentReuse(f, "id1");
        assertTrue(ShadowLog.getLogsForTag("FragmentManager").isEmpty());
        ShadowLog.setLoggable("FragmentManager", 3);
        FragmentStrictMode.reportFragmentReuse(f, "id1");
        // A null fragment or a null id throws before anything is logged, which is why only one
        // entry is found afterwards.
        assertThrows(NullPointerException.class, () -> FragmentStrictMode.reportFragmentReuse(null, "id1"));
        assertThrows(NullPointerException.class, () -> FragmentStrictMode.reportFragmentReuse(f, null));
        var logs = ShadowLog.getLogsForTag("FragmentManager");
        assertEquals(1, logs.size());
        var i = logs.get(0);
        assertEquals("3 StrictMode violation in unnamed.Fragment", i.type + " " + i.msg);
        // The logged throwable is a FragmentViolation that carries the fragment and names the
        // previous id.
        assertSame(f, ((FragmentViolation) i.throwable).fragment);
        assertEquals("Attempting to reuse fragment " + f + " with previous ID id1", i.throwable.getMessage());
    }
}
