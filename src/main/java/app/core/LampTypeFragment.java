/*
 * Shows the lamp types in a list and returns the one the user picks to the host activity. onAttach
 * stores a weak reference to the host, which onCreateView then uses to build the controller and
 * adapter before starting a background load. onLoaded receives the result, rebuilds lampTypes
 * under the lock and posts an update to the UI thread. Filtering copies the list under the same
 * lock, and a pick is saved to Analytics storage as id and description, then sent back as the
 * activity result.
 */
package app.core;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rensabex.fieldassistant.models.LampType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import o.AnalyticsTracker.NamedData;

public final class LampTypeFragment
extends Fragment
implements LampTypeController.LoadCallback, LampTypeAdapter.LampTypeListener {
    /**
     * Guards the contents of lampTypes, which onLoaded rewrites while filterLampTypes may be
     * copying it.
     */
    private final Object lock = new Object();
    /**
     * Positions in this list are what findPreviousSelectionIndex returns and finishWithSelection
     * reads, so both depend on the placeholder that onLoaded may put first.
     */
    List<LampType> lampTypes;
    ListView listView;
    /**
     * Lamp id passed in by the host's intent; it is null when the extra is missing, and
     * finishWithSelection returns it unchanged when given -1.
     */
    String selectedLampId;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView and onActivityCreated
     * dereference it.
     */
    private WeakReference<LampHostActivity> activityRef;
    public LampTypeAdapter adapter;
    private LampTypeController lampController;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (AppSettings.LogFlags.enabled) {
            Log.e("LampTypeFragment", "onCreateView()..");
        }
        View view = layoutInflater.inflate(2132410412, viewGroup, false);
        this.lampController = new LampTypeController(this.activityRef.get());
        if (AppSettings.LogFlags.enabled) {
            Log.i("LampTypeFragment", "Requesting for Lamp Type List");
        }
        if (AppSettings.LogFlags.enabled) {
            Log.i("LampTypeController", "fetching lampList From Database");
        }
        // Starts empty so onLoaded always has a list to clear and fill.
        this.lampTypes = new ArrayList<LampType>();
        this.listView = view.findViewById(2131361863);
        // The adapter starts with a list of its own; LampTypeListUpdateRunnable hands it lampTypes on the UI
        // thread once the loader has filled them.
        this.adapter = new LampTypeAdapter(this.activityRef.get(), new ArrayList<LampType>(), this);
        this.listView.setAdapter(this.adapter);
        // Loading runs off the UI thread, and the result comes back through
        // onLoaded.
        new Thread(new LampTypeFetchTask(this.lampController, this)).start();
        return view;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (AppSettings.LogFlags.enabled) {
            Log.e("LampTypeFragment", "onAttach()..");
        }
        // The cast requires the host to be a LampHostActivity; any other activity throws
        // ClassCastException here.
        this.activityRef = new WeakReference<LampHostActivity>((LampHostActivity)this.getActivity());
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (AppSettings.LogFlags.enabled) {
            Log.e("LampTypeFragment", "onActivityCreated()..");
        }
        this.selectedLampId = this.activityRef.get().getIntent().getStringExtra("selected_lamp_id");
        if (AppSettings.LogFlags.enabled) {
            Log.i("LampTypeFragment", new StringBuilder("lampId as extra :").append(this.selectedLampId).toString());
        }
    }

    /**
     * With null or empty text it returns a copy of every lamp type. Otherwise it lower-cases both
     * sides and keeps a lamp type when its description contains the query or one of its
     * space-separated words starts with it; for example "sod" keeps "High Pressure Sodium". The
     * result is always a new list, so callers may change it without touching lampTypes.
     */
    public final List<LampType> filterLampTypes(String text) {
        ArrayList<LampType> snapshot;
        synchronized (this.lock) {
            // Copying under the lock means the loop below never sees onLoaded's clear and addAll
            // half done.
            snapshot = new ArrayList<LampType>(this.lampTypes);
        }
        if (text != null && text.length() != 0) {
            String query = text.toLowerCase();
            List<LampType> candidates;
            synchronized (this.lock) {
                candidates = new ArrayList<LampType>(snapshot);
            }
            List<LampType> matches = new ArrayList<LampType>();
            for (LampType lampType : candidates) {
                String description = lampType.getDescription().toLowerCase();
                if (description.contains(query)) {
                    matches.add(lampType);
                    // This continue and the break below make sure each lamp type is added at most
                    // once.
                    continue;
                }
                String[] words = description.split(" ");
                for (String word : words) {
                    if (word.startsWith(query)) {
                        matches.add(lampType);
                        break;
                    }
                }
            }
            return matches;
        }
        ArrayList<LampType> copy;
        synchronized (this.lock) {
            copy = new ArrayList<LampType>(snapshot);
        }
        return copy;
    }

    @Override
    public final void onLoaded(List<LampType> list) {
        if (AppSettings.LogFlags.enabled) {
            Log.i("LampTypeFragment", "onLampTypeListReceived called.");
        }
        // A null or empty result leaves lampTypes as it was and posts no UI update.
        if (list != null && !list.isEmpty()) {
            if (AppSettings.LogFlags.enabled) {
                Log.i("LampTypeFragment", "LampList received.");
            }
            // Changed under the lock, so filterLampTypes never copies a half-filled list.
            synchronized (this.lock) {
                this.lampTypes.clear();
                // keep the preselected id as an entry even when it is missing from the received list
                if (this.selectedLampId != null && LampTypeController.findLampType(this.selectedLampId, list) == null) {
                    this.lampTypes.add(new LampType(new String[]{this.selectedLampId, null, "0", "0f", "0f", "0f", "0f", "0f", "0f", "0", "0", "0", "0", "0f", "0", "0", "0", "0", null, null}));
                }
                this.lampTypes.addAll(list);
            }
            if (AppSettings.LogFlags.enabled) {
                Log.i("LampTypeFragment", new StringBuilder("Received Lamp List Size = ").append(this.lampTypes.size()).toString());
            }
            // getActivity is null once the fragment is detached; then the update is dropped and
            // the list changes only in memory.
            if (this.getActivity() != null) {
                this.getActivity().runOnUiThread(new LampTypeListUpdateRunnable(this));
            }
            return;
        }
        if (AppSettings.LogFlags.enabled) {
            Log.i("LampTypeFragment", "Invalid Lamp List");
        }
    }

    /**
     * For a match at position i, n has been incremented i times from -1, so n + 1 equals i. For
     * example, a match at index 2 returns 2. Without a match it returns -1.
     */
    final int findPreviousSelectionIndex() {
        // The stored value has the form id,description, as written by onLampTypeSelected.
        String previousSelection = Analytics.getInstance().getString("PREVIOUS_LAMP_TYPE_SELECTION");
        int n = -1;
        if (previousSelection != null) {
            String[] parts = previousSelection.split(",");
            for (int i = 0; i < this.lampTypes.size(); ++i) {
                // Only the part before the first comma is compared, ignoring case.
                if (this.lampTypes.get(i).getLampTypeId().equalsIgnoreCase(parts[0])) {
                    return n + 1;
                }
                ++n;
            }
        }
        return -1;
    }

    /**
     * Puts the chosen id in the result intent under selected_lamp_id, sets RESULT_OK and finishes
     * the host. With -1 it sends the id that came in, which may be null; any other value must be a
     * valid index into lampTypes.
     */
    public final void finishWithSelection(int position) {
        Intent intent = new Intent();
        if (position == -1) {
            intent.putExtra("selected_lamp_id", this.selectedLampId);
        } else {
            intent.putExtra("selected_lamp_id", this.lampTypes.get(position).getLampTypeId());
        }
        this.activityRef.get().setResult(Activity.RESULT_OK, intent);
        this.activityRef.get().finish();
    }

    @Override
    public final void onLampTypeSelected(LampType lampType) {
        Analytics.track(new NamedData("Click Lamp Type", null));
        // indexOf finds the first element equal to the clicked item; the same index names the
        // entry stored below and the one passed to finishWithSelection.
        int position = this.lampTypes.indexOf(lampType);
        // Saved as id,description so findPreviousSelectionIndex can locate this type again by its
        // id.
        Analytics.getInstance().putString("PREVIOUS_LAMP_TYPE_SELECTION", new StringBuilder().append(this.lampTypes.get(position).getLampTypeId()).append(",").append(this.lampTypes.get(position).getDescription()).toString());
        this.finishWithSelection(position);
    }
}
