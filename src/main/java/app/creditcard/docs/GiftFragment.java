/*
 * Shows the gift-selection step of a card application: the product post's short description and a
 * list of marketing-offer codes. The list keeps only codes for the post's product whose start and
 * end dates enclose the current time. The Application comes from the fragment arguments in
 * onCreate. onCreateView binds the views and builds the list, and onViewCreated reports the screen
 * and title to the host. Picking a gift enables the next button, and pressing it stores the
 * adapter's selected code on the Application and passes it to the host's submitGiftSelection.
 */
package app.creditcard.docs;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.cms.CmsCache;
import com.valdenix.hcesdk.events2.ScreenView;
import app.util.DateUtils;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.newapplication.models.Application;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftFragment extends BaseFragment<NewApplicationView> {

    /**
     * Read from the arguments in onCreate and changed by the next button; onResume reads its card
     * type, so it must be set before the fragment resumes.
     */
    private Application application;
    private TextView offerTextView;
    private Button tncButton;
    private NestedScrollView scrollView;
    private Button nextButton;

    private RecyclerView giftsRecycler;
    /**
     * Created anew by each setupGiftList call; the next button reads the selected code from
     * whichever instance is current.
     */
    private GiftSelectionAdapter giftAdapter;

    /**
     * The application goes into the arguments Bundle so it is restored if the system re-creates
     * the fragment.
     */
    public static GiftFragment newInstance(Application application) {
        Bundle args = new Bundle();

        GiftFragment fragment = new GiftFragment();
        // The key "application" must match the key read back in onCreate.
        args.putParcelable("application", application);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.setScreenEvent(ScreenView.VIEW_NEW_APPLICATION_SELECT_GIFT);
        host.navigateTo(this, getString(R.string.CCNewApplication_applyCreditCard));
    }

    /**
     * Must run after every view field is bound, as onCreateView does; it also dereferences the
     * host's post, so a null post fails here.
     */
    public void setupGiftList() {
        Post post = extraData.getPost();
        offerTextView.setText(Html.fromHtml(post.getShort_desc()));

        // A null result from the store is treated below like an empty list, giving an empty gift
        // list.
        List<Code> offers = CmsCache.getInstance(getContext()).getCodeStore().getByRefs(Code.Ref.REF_CODE_MARKETING_OFFER.name());

        if(offers != null) {
            // keep only the offers of this product that are running right now
            List<Code> offerCodes = new ArrayList<>();
            Date now = new Date();
            for (Code code : offers) {
                Date start = DateUtils.parseDate(code.getStart_date());
                Date end = DateUtils.parseDate(code.getEnd_date());
                if(!code.getProduct_code().equals(post.getProduct_code())) {
                    continue;
                }
                // Both bounds are inclusive: a code starting exactly now and ending tomorrow is
                // kept, one that ended a second ago is dropped, and a missing start or end date
                // drops it too.
                if(start != null && start.compareTo(now) <=0 && end != null && end.compareTo(now) >=0) {
                    offerCodes.add(code);
                }
            }

            offers = offerCodes;
        } else {
            offers = new ArrayList<>();
        }

        giftsRecycler.setFocusable(false);
        giftAdapter = new GiftSelectionAdapter(offers , new GiftSelectionAdapter.OnGiftSelectedListener() {
            @Override
            public void onGiftSelected(String value) {
                nextButton.setEnabled(true);
                // The 100 ms delay lets the list redraw its selection before the outer scroll view
                // jumps to its bottom.
                giftsRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    }
                }, 100);
            }
        });

        // Nested scrolling is switched off on both views so the page scrolls as one unit through
        // the outer scroll view instead of the list scrolling on its own.
        androidx.core.view.ViewCompat.setNestedScrollingEnabled(scrollView, false);
        giftsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        giftsRecycler.setAdapter(giftAdapter);
        androidx.core.view.ViewCompat.setNestedScrollingEnabled(giftsRecycler, false);

        tncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the post again at click time rather than reusing the one captured at
                // setup.
                extraData.showTnc(extraData.getPost().getTnc());
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whatever code the adapter currently holds as selected becomes the application's
                // marketing offer before the host moves on.
                application.setMarketingOffer(giftAdapter.getSelectedCode());
                extraData.submitGiftSelection(application);
            }
        });

        // Starts disabled; in this class only the gift listener above enables it, so a press
        // follows a selection.
        nextButton.setEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; a fragment created any other way has no
        // arguments to read.
        application = getArguments().getParcelable("application");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_application_gift, container, false);

        nextButton = view.findViewById(R.id.nextButton);
        tncButton = view.findViewById(R.id.tncButton);
        scrollView = view.findViewById(R.id.scrollView);

        offerTextView = view.findViewById(R.id.textViewFromNowOn);

        giftsRecycler = view.findViewById(R.id.rv_gifts);
        // Called only after all view fields above are bound, which setupGiftList needs.
        setupGiftList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume reports this screen as step 1, named gift, of the card application, tagged
        // with the application's card type.
        Map<String,String> values = new HashMap<>();
        values.put("card_name", application.getCardType());
        values.put("step_name", "gift");
        values.put("step_count", "1");
        AnalyticsTracker.logEventWithParams(getContext(), "card_application_step", "omc_card_application_step_view", values);
    }
}
