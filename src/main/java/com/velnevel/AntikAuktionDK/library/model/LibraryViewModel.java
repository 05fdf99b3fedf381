/*
 * Keeps the sorted, filtered list of folios that the library screen shows, and signals listeners
 * when that list changes. A refresh runs on the background executor once a LibraryUpdate or
 * SignOut operation on the library model finishes without error. The filter text can be set at any
 * time and is read at the start of each refresh. getDisplayableFolios returns null until the first
 * refresh has stored a list. Download and archive operations added to the operation manager get
 * removal handlers attached, and those handlers take no action.
 */
package com.velnevel.AntikAuktionDK.library.model;

import com.velnevel.AntikAuktionDK.MainApplication;
import com.velnevel.AntikAuktionDK.configuration.SettingsService;
import com.velnevel.AntikAuktionDK.library.operation.FolioArchive;
import com.velnevel.AntikAuktionDK.library.operation.FolioDownload;
import com.velnevel.AntikAuktionDK.library.operation.FolioDownloadProgress;
import com.velnevel.AntikAuktionDK.library.operation.LibraryUpdate;
import com.velnevel.AntikAuktionDK.library.operation.Operation;
import com.velnevel.AntikAuktionDK.library.operation.OperationManager;
import com.velnevel.AntikAuktionDK.library.operation.SignOut;
import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.model.PropertyChange;
import com.velnevel.AntikAuktionDK.signal.Signal;
import com.velnevel.AntikAuktionDK.signal.SignalFactory;
import com.velnevel.AntikAuktionDK.utils.RenditionUtils;
import com.velnevel.AntikAuktionDK.utils.concurrent.BackgroundExecutor;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This is the view model for the library. The controller for the library.
 * The controller relies on various managers to do the work.
 */
@Singleton
public class LibraryViewModel
{
  @Inject
  LibraryModel _libraryModel;
  @Inject
  BackgroundExecutor _executor;
  @Inject
  RenditionUtils _renditionUtils;
  @Inject
  SettingsService _settingsService;
  @Inject
  OperationManager _operationManager;
  private final SignalFactory.SignalImpl<Void> _changedSignal;
  private List<Folio> _displayableFolios = null;
  private String _filterConstraint = null;

  @Inject
  public LibraryViewModel(
      SignalFactory signalFactory,
      LibraryModel libraryModel
  )
  {
    // The injected fields are filled here because the next line already reads _operationManager.
    // The handler fields registered below are non-null because field initializers run before the
    // constructor body.
    MainApplication.getApplication().getApplicationGraph().inject(this);
    _operationManager.getCurrentOperations().getAddSignal().add(_operationAddedHandler);

    _changedSignal = signalFactory.createSignal();

    // Subscribes to the constructor's LibraryModel argument, while the handlers below read the
    // injected _libraryModel field.
    libraryModel.getChangedSignal().add(_changeHandler);
  }

  public SignalFactory.SignalImpl<Void> getChangedSignal()
  {
    return _changedSignal;
  }

  /**
   * Throw ourselves on the background thread.
   */
  public void updateDisplayableFoliosAsync()
  {
    _executor.execute(new Runnable()
    {
      @Override
      public void run()
      {
        updateDisplayableFolios();
      }
    });
  }

  /**
   * Updates the list of folios that the UI presents. If this value doesn't match the currently
   * stored list then the controller dispatches the change signal. The UI can ask for the new
   * values.
   * Filters the list of folios based on what should be visible and what shouldn't.
   */
  public void updateDisplayableFolios()
  {
    // The constraint is read once, so the whole pass filters with a single value even if
    // setFilterConstraint is called in the meantime.
    String filterConstraint = getFilterConstraint();
    List<Folio> displayables = new ArrayList<>(_libraryModel.getFolios().values());
    for (Iterator<Folio> iter = displayables.iterator(); iter.hasNext(); )
    {
      Folio folio = iter.next();

      // In content viewer mode a folio stays only if it is free or viewable and it also matches
      // the filter.
      if (_settingsService.isAdobeContentViewer())
      {
        if ((!folio.isFree() && !folio.isViewable()) || !folioMatchesConstraint(folio, filterConstraint))
        {
          iter.remove();
        }
      }
      else
      {
        // Because && binds tighter than ||, a folio is dropped in two cases: it is not viewable,
        // has no running state-changing operation, is not free and has neither an entitlement type
        // nor a price; or it fails the filter. For example, a non-viewable paid folio with a price
        // set stays unless the filter excludes it.
        if (!folio.isViewable() && folio.getCurrentStateChangingOperation() == null
            && !folio.isFree()
            && Strings.isNullOrEmpty(folio.getEntitlementType())
            && Strings.isNullOrEmpty(folio.getPrice())
            || !folioMatchesConstraint(folio, filterConstraint))
        {
          iter.remove();
        }
      }
    }

    Collections.sort(displayables, _folioComparator);
    // The stored list starts as null and a list never equals null, so the first refresh always
    // stores its result and dispatches. Later refreshes dispatch only when the sorted list differs
    // by List.equals.
    if (!displayables.equals(_displayableFolios))
    {
      _displayableFolios = displayables;
      _changedSignal.dispatch(null);
    }
  }

  private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>()
  {
    @Override
    public void onDispatch(List<PropertyChange<LibraryModel>> argument)
    {
      for (PropertyChange<LibraryModel> change : argument)
      {
        // Only changes to the model's current state-changing operation matter. A refresh follows
        // when that operation is a LibraryUpdate or SignOut and its work is done.
        if (change.getPropertyName().equals("currentStateChangingOperation"))
        {
          Operation oper = _libraryModel.getCurrentStateChangingOperation();
          if (oper instanceof LibraryUpdate || oper instanceof SignOut)
          {
            oper.getWorkDoneSignal().addOnce(_updateDoneHandler);
          }
        }
      }
    }
  };

  private final Signal.Handler<Operation<Void>> _updateDoneHandler = new Signal.Handler<Operation<Void>>()
  {
    @Override
    public void onDispatch(Operation<Void> argument)
    {
      // A failed operation, one that carries a throwable, leaves the displayed list as it was.
      if (argument.getThrowable() == null)
      {
        updateDisplayableFoliosAsync();
      }
    }
  };

  public List<Folio> getDisplayableFolios()
  {
    return _displayableFolios;
  }

  private boolean folioMatchesConstraint(Folio folio, CharSequence constraint)
  {
    // A null or empty constraint matches every folio.
    if (constraint == null || constraint.length() == 0)
    {
      return true;
    }

    boolean matches = false;
    // Matching is a case-insensitive substring test on title, folio number and product id, tried
    // in that order, and a null field never matches. For example, the constraint "vol" matches a
    // title "Volume 3".
    String constStr = constraint.toString().toUpperCase();

    if (folio.getMagazineTitle() != null && folio.getMagazineTitle().toUpperCase().contains(constStr))
    {
      matches = true;
    }
    else if (folio.getFolioNumber() != null && folio.getFolioNumber().toUpperCase().contains(constStr))
    {
      matches = true;
    }
    else if (folio.getProductId() != null && folio.getProductId().toUpperCase().contains(constStr))
    {
      matches = true;
    }

    return matches;
  }

  public synchronized void setFilterConstraint(String filterConstraint)
  {
    _filterConstraint = filterConstraint;
  }

  public synchronized String getFilterConstraint()
  {
    return _filterConstraint;
  }

  private final Signal.Handler<Operation<FolioDownloadProgress>> _folioDownloadDoneHandler = new Signal.Handler<Operation<FolioDownloadProgress>>()
  {
    @Override
    public void onDispatch(final Operation<FolioDownloadProgress> argument)
    {
      // Nothing is done when a download is removed.
    }
  };

  private final Signal.Handler<Operation<Void>> _folioArchiveDoneHandler = new Signal.Handler<Operation<Void>>()
  {
    @Override
    public void onDispatch(final Operation<Void> argument)
    {
      // Nothing is done when an archive operation is removed.
    }
  };

  private final Signal.Handler<List<Operation<?>>> _operationAddedHandler = new Signal.Handler<List<Operation<?>>>()
  {
    @Override
    public void onDispatch(List<Operation<?>> argument)
    {
      // Only the first operation of the dispatched list is examined.
      Operation<?> op = argument.get(0);
      if (op != null)
      {
        if (op instanceof FolioDownload)
        {
          FolioDownload downloadOp = (FolioDownload) op;
          downloadOp.getRemovedSignal().add(_folioDownloadDoneHandler);
        }
        else if (op instanceof FolioArchive)
        {
          FolioArchive archiveOp = (FolioArchive) op;
          archiveOp.getRemovedSignal().add(_folioArchiveDoneHandler);
        }
      }
    }
  };

  public final Comparator<Folio> _folioComparator = new Comparator<Folio>()
  {
    @Override
    public int compare(Folio leftFolio, Folio rightFolio)
    {
      // Orders folios newest first, then by title, then by folio number, then staged before
      // unstaged. At each of the first three steps a null value sorts before a non-null one.
      int result = 0;
      Date leftDate = leftFolio.getDate();
      Date rightDate = rightFolio.getDate();

      if (leftDate == null && rightDate == null)
      {
        result = 0;
      }
      else if (leftDate == null)
      {
        result = -1;
      }
      else if (rightDate == null)
      {
        result = 1;
      }

      //comparable types
      else
      {
        // The negation puts the later date first: if the left date is newer, compareTo is positive
        // and the result becomes negative.
        result = -leftDate.compareTo(rightDate);
      }

      if (result == 0)
      {
        String leftName = leftFolio.getMagazineTitle();
        String rightName = rightFolio.getMagazineTitle();

        if (leftName == null && rightName == null)
        {
          result = 0;
        }
        else if (leftName == null)
        {
          result = -1;
        }
        else if (rightName == null)
        {
          result = 1;
        }
        else //comparable types
        {
          result = leftName.compareToIgnoreCase(rightName);
        }

        if (result == 0)
        {
          String leftNumber = leftFolio.getFolioNumber();
          String rightNumber = rightFolio.getFolioNumber();

          if (leftNumber == null && rightNumber == null)
          {
            result = 0;
          }
          else if (leftNumber == null)
          {
            result = -1;
          }
          else if (rightNumber == null)
          {
            result = 1;
          }

          //comparable types
          else
          {
            result = leftNumber.compareToIgnoreCase(rightNumber);
          }

        }

        if (result == 0)
        {
          Boolean leftStage = leftFolio.isStage();
          Boolean rightStage = rightFolio.isStage();

          // Boolean.compareTo ranks true above false, so comparing right against left puts staged
          // folios first. For example, left false and right true gives TRUE.compareTo(FALSE) = 1,
          // which sorts left after right.
          result = rightStage.compareTo(leftStage);
        }
      }

      return result;
    }
  };
}
