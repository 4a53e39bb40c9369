package internal;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.permission.PermissionCheckActivity;

/**
 * First page of PermissionCheckActivity: tells what the app's permissions are for. Confirm goes on
 * to the agreement page; back leaves the start-up.
 */
public class PermissionGuideFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permission_guide, container, false);
        view.findViewById(R.id.btnPermissionConfirm).setOnClickListener(v -> ((PermissionCheckActivity) requireActivity()).setCurrentPage(1));
        return view;
    }

    public void onBack() {
        ((PermissionCheckActivity) requireActivity()).finishWithResult(Activity.RESULT_CANCELED);
    }
}
