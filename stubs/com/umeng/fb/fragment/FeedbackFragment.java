// Stand-in for the Umeng feedback SDK (com.umeng.fb.fragment.FeedbackFragment): only used as a field type.
package com.umeng.fb.fragment;

import android.support.v4.app.Fragment;

public class FeedbackFragment extends Fragment {
}
