/*
 * Shows the native library: a search field, an optional banner and a list of folios, each row with
 * a cover, a title, a number and one action button. onCreate subscribes to the view model's
 * changed signal and asks for an update; each dispatch copies the displayable folios into the
 * adapter on the UI thread. The adapter subscribes to every folio it lists and redraws all rows
 * when any of them changes, which keeps button texts such as a download percentage current. The
 * search field writes the filter into the view model and asks for another update, so results come
 * back through the same signal. onDestroy unsubscribes from the view model and empties the
 * adapter, which also detaches it from each folio.
 */
package com.velnevel.AntikAuktionDK;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.folioview.FolioActivity;
import com.velnevel.AntikAuktionDK.library.EntitlementBannerView;
import com.velnevel.AntikAuktionDK.library.model.LibraryViewModel;
import com.velnevel.AntikAuktionDK.library.operation.FolioDownload;
import com.velnevel.AntikAuktionDK.library.operation.FolioDownloadProgress;
import com.velnevel.AntikAuktionDK.library.operation.Operation;
import com.velnevel.AntikAuktionDK.library.operation.OperationFactory;
import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.model.PropertyChange;
import com.velnevel.AntikAuktionDK.signal.Signal;
import com.velnevel.AntikAuktionDK.utils.AlertUtils;
import com.velnevel.AntikAuktionDK.utils.AssetUtils;
import com.velnevel.AntikAuktionDK.utils.concurrent.BackgroundExecutor;
import com.velnevel.AntikAuktionDK.utils.concurrent.ThreadUtils;
import com.google.common.base.Strings;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The native library: a search field and the displayable folios, each with its cover, title,
 * number and one button that downloads it, shows the download's progress, or opens it; a folio
 * that is neither free nor viewable shows its price on a disabled button. A long press on a
 * viewable folio archives it.
 */
public class NativeLibraryFragment extends Fragment {
    /**
     * Shared state: holds the displayable folios and the filter constraint, and both outlive this
     * fragment's views.
     */
    @Inject LibraryViewModel _libraryViewModel;
    @Inject AssetUtils _assetUtils;
    @Inject ImageLoader _imageLoader;
    @Inject AlertUtils _alertUtils;
    @Inject OperationFactory _operationFactory;
    @Inject BackgroundExecutor _executor;
    @Inject ThreadUtils _threadUtils;

    /**
     * Created with the fragment, not with the view, so the same adapter and its folio
     * subscriptions survive onDestroyView and onCreateView.
     */
    private final FolioAdapter _adapter = new FolioAdapter();
    /**
     * Null when the banner is not shown, and again after onDestroyView.
     */
    private EntitlementBannerView _bannerView;

    /**
     * The list is read inside the runnable, so the adapter gets the view model's list as it is
     * when the UI thread runs, not as it was at dispatch.
     */
    private final Signal.Handler<Void> _displayableFoliosChangedHandler = new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void argument) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _adapter.setFolios(_libraryViewModel.getDisplayableFolios());
                }
            });
        }
    };

    /**
     * The change list is ignored; any change to any listed folio redraws every row, which
     * recomputes each button's text and enabled state.
     */
    private final Signal.Handler<List<PropertyChange<Folio>>> _folioChangedHandler = new Signal.Handler<List<PropertyChange<Folio>>>() {
        @Override
        public void onDispatch(List<PropertyChange<Folio>> changes) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _adapter.notifyDataSetChanged();
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before the view model is touched in the next line.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        // The handler is added before the update is requested, so the update's result cannot
        // arrive unheard.
        _libraryViewModel.getChangedSignal().add(_displayableFoliosChangedHandler);
        // The persisted folios show at once, whatever the catalogue update brings later.
        _libraryViewModel.updateDisplayableFoliosAsync();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The banner is optional; when present it spans the width at a height of 64 dp, above the
        // search field.
        if (_assetUtils.evaluateBannerAvailability()) {
            _bannerView = new EntitlementBannerView(context);
            layout.addView(_bannerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(64)));
        }
        EditText searchField = new EditText(context);
        searchField.setHint(R.string.library_search_hint);
        searchField.setSingleLine(true);
        // The filter outlives this view in the view model, which applies it again on create.
        searchField.setText(_libraryViewModel.getFilterConstraint());
        // The listener is added after setText, so restoring the saved filter does not trigger
        // another update; each later edit stores the new text and then requests the update that
        // applies it.
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                _libraryViewModel.setFilterConstraint(s.toString());
                _libraryViewModel.updateDisplayableFoliosAsync();
            }
        });
        layout.addView(searchField);
        ListView listView = new ListView(context);
        listView.setAdapter(_adapter);
        // A height of 0 with weight 1 lets the list take all the height left below the banner and
        // the search field.
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // The list is null until the first update has run; the adapter then stays empty until the
        // changed signal fills it.
        if (_libraryViewModel.getDisplayableFolios() != null) {
            _adapter.setFolios(_libraryViewModel.getDisplayableFolios());
        }
        return layout;
    }

    @Override
    public void onDestroyView() {
        // Nulling the field stops a later view built without a banner from destroying this one a
        // second time.
        if (_bannerView != null) {
            _bannerView.destroy();
            _bannerView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Done in onDestroy, not onDestroyView, because the subscription was made in onCreate.
        _libraryViewModel.getChangedSignal().remove(_displayableFoliosChangedHandler);
        // An empty list makes setFolios remove the folio handler from each folio listed until now.
        _adapter.setFolios(new ArrayList<Folio>());
        super.onDestroy();
    }

    /**
     * A viewable folio opens in FolioActivity with its id as the "folioId" extra; a free folio
     * without a running download gets a new download; any other tap does nothing.
     */
    private void onFolioButton(Folio folio) {
        if (folio.isViewable()) {
            startActivity(new Intent(getActivity(), FolioActivity.class).putExtra("folioId", folio.getId()));
        } else if (folio.isFree() && !(folio.getCurrentStateChangingOperation() instanceof FolioDownload)) {
            // The download is created now but started only inside the runnable, so it runs only if
            // the metered-connection check calls that runnable.
            final FolioDownload download = _operationFactory.createFolioDownload(folio);
            _alertUtils.warnUserIfMeteredConnectionBeforeDownload(new Runnable() {
                @Override
                public void run() {
                    start(download);
                }
            }, null);
        }
    }

    /**
     * A second start of the same operation is logged under LIBRARY and otherwise ignored.
     */
    private void start(Operation<?> operation) {
        try {
            operation.start(_executor);
        } catch (Operation.DoubleStartException e) {
            DpsLog.e(DpsLogCategory.LIBRARY, e);
        }
    }

    /**
     * Converts density-independent pixels with the screen density and truncates the result, e.g.
     * dp(8) on a density of 1.5 gives 12 and dp(9) gives 13.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private final class FolioAdapter extends BaseAdapter {
        /**
         * The adapter's own list: setFolios copies the given folios into it, so later changes to
         * the caller's list do not reach the rows.
         */
        private final List<Folio> _folios = new ArrayList<Folio>();

        /**
         * The rows redraw whenever one of the listed folios changes.
         */
        void setFolios(List<Folio> folios) {
            // Handlers come off the old folios before the list is replaced, so dropped folios no
            // longer redraw the list; a folio present in both lists ends up with one handler,
            // removed here and added again below.
            for (Folio folio : _folios) {
                folio.getChangedSignal().remove(_folioChangedHandler);
            }
            _folios.clear();
            _folios.addAll(folios);
            for (Folio folio : _folios) {
                folio.getChangedSignal().add(_folioChangedHandler);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return _folios.size();
        }

        @Override
        public Folio getItem(int position) {
            return _folios.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids do not follow a folio when setFolios reorders the
            // list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused, so every call builds a new row and asks the image loader
            // for the cover again.
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(8), dp(8), dp(8), dp(8));
            final Folio folio = getItem(position);

            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The cover is fixed at 60 by 80 dp and cropped to fill it.
            row.addView(cover, new LinearLayout.LayoutParams(dp(60), dp(80)));
            _imageLoader.displayImage(folio.getCoverUrl(), cover);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(dp(12), 0, dp(12), 0);
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setText(folio.getMagazineTitle());
            TextView number = new TextView(context);
            number.setText(folio.getFolioNumber());
            texts.addView(title);
            texts.addView(number);
            // Width 0 with weight 1 makes the text column fill the space between the cover and the
            // button.
            row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            Button button = new Button(context);
            // Kept unfocusable so that the button does not take focus from the list row.
            button.setFocusable(false);
            button.setText(buttonText(folio));
            // A folio for sale is not downloaded: no purchasing service on this build sells it.
            button.setEnabled(folio.isFree() || folio.isViewable());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFolioButton(folio);
                }
            });
            row.addView(button);

            // Only a viewable folio is archived; for any other folio the press returns false and
            // is not consumed.
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (!folio.isViewable()) {
                        return false;
                    }
                    start(_operationFactory.createFolioArchive(folio));
                    return true;
                }
            });
            return row;
        }

        /**
         * Checks run in a fixed order: viewable first, then for sale, then downloading, then
         * download. A folio for sale shows its price, or library_buy when the price is null or
         * empty; a free folio whose download has no progress yet shows 0, and one at 40 percent
         * shows library_progress formatted with 40.
         */
        private String buttonText(Folio folio) {
            if (folio.isViewable()) {
                return getString(R.string.library_view);
            }
            if (!folio.isFree()) {
                return Strings.isNullOrEmpty(folio.getPrice()) ? getString(R.string.library_buy) : folio.getPrice();
            }
            Operation<?> operation = folio.getCurrentStateChangingOperation();
            if (operation instanceof FolioDownload) {
                FolioDownloadProgress progress = ((FolioDownload) operation).getProgress();
                return getString(R.string.library_progress, progress == null ? 0 : progress.getPercentDownloaded());
            }
            return getString(R.string.library_download);
        }
    }
}
