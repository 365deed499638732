// Stand-in for the support library's FragmentManager (ProGuard name af): fragments by id, replace transactions.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class af {
    private final FragmentActivity activity;
    private final List<Fragment> added = new ArrayList<>();
    // Transactions whose container is not in the window yet (committed while the layout inflates).
    private final List<Transaction> pending = new ArrayList<>();

    af(FragmentActivity activity) {
        this.activity = activity;
    }

    public Transaction a() {
        return new Transaction();
    }

    public Fragment a(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).id == id) return added.get(i);
        }
        return null;
    }

    List<Fragment> fragments() {
        return new ArrayList<>(added);
    }

    // Attaches and creates the fragment and builds its view; the caller places the view.
    View attach(Fragment fragment, int id, ViewGroup parent) {
        fragment.id = id;
        fragment.activity = activity;
        added.add(fragment);
        fragment.onAttach(activity);
        fragment.onCreate(null);
        fragment.view = fragment.onCreateView(activity.getLayoutInflater(), parent, null);
        return fragment.view;
    }

    void runPending() {
        while (!pending.isEmpty() && activity.findViewById(pending.get(0).containerId) != null) {
            Transaction t = pending.remove(0);
            ViewGroup container = (ViewGroup) activity.findViewById(t.containerId);
            for (Fragment old : fragments()) {
                if (old.id != t.containerId) continue;
                added.remove(old);
                if (old.view != null) container.removeView(old.view);
                old.onDetach();
                old.activity = null;
            }
            View view = attach(t.fragment, t.containerId, container);
            if (view != null) container.addView(view);
            t.fragment.onActivityCreated(null);
            if (activity.resumed) t.fragment.onResume();
        }
    }

    public class Transaction {
        int containerId;
        Fragment fragment;

        public Transaction a(int containerId, Fragment fragment) {
            this.containerId = containerId;
            this.fragment = fragment;
            return this;
        }

        public void b() {
            pending.add(this);
            runPending();
        }
    }
}
