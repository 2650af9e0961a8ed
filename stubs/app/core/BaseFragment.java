package app.core;

import android.app.Fragment;

/** Stands in for the support library's Fragment, on the framework's. */
public class BaseFragment extends Fragment {
}
