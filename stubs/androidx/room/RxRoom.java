// Stand-in for androidx.room.RxRoom from room-rxjava2 (not served here at a usable version): the two
// calls that the DAOs make.
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

public final class RxRoom {
  private static final Object CHANGED = new Object();

  private RxRoom() {}

  /**
   * Runs the query at once, and again each time the database's InvalidationTracker reports one of
   * the tables. A query that gives null emits nothing.
   */
  public static <T> Flowable<T> createFlowable(final RoomDatabase database, boolean inTransaction,
      final String[] tableNames, final Callable<T> callable) {
    Scheduler scheduler = Schedulers.from(
        inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor());
    Flowable<Object> changes = Flowable.create(emitter -> {
      final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
        @Override
        public void onInvalidated(Set<String> tables) {
          if (!emitter.isCancelled()) {
            emitter.onNext(CHANGED);
          }
        }
      };
      database.getInvalidationTracker().addObserver(observer);
      emitter.setDisposable(Disposables.fromAction(
          () -> database.getInvalidationTracker().removeObserver(observer)));
      emitter.onNext(CHANGED);
    }, BackpressureStrategy.LATEST);
    return changes.subscribeOn(scheduler)
        .unsubscribeOn(scheduler)
        .observeOn(scheduler)
        .flatMapMaybe(change -> Maybe.fromCallable(callable));
  }

  /** Runs the query once per subscriber; an EmptyResultSetException that it throws is the error. */
  public static <T> Single<T> createSingle(final Callable<T> callable) {
    return Single.fromCallable(callable);
  }
}
