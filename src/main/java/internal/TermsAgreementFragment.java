package internal;

import com.zenridor.melrorixCnMobile.permission.PermissionCheckActivity;

import app.util.PushAgreementFragment;

/**
 * Agreement page of PermissionCheckActivity: the push and background agreement page
 * (PushAgreementFragment), which stores the answers and goes on to the main screen.
 */
public class TermsAgreementFragment extends PushAgreementFragment {

    /**
     * @param agree true stores the answers as they are selected; false goes back to the guide page
     */
    public void onBack(boolean agree) {
        if (agree) {
            saveAgreements();
        } else {
            ((PermissionCheckActivity) requireActivity()).setCurrentPage(0);
        }
    }
}
