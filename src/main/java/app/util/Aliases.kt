package app.util

import io.reactivex.disposables.CompositeDisposable

typealias ExercisePair<A, B> = Pair<A, B>

/** The holder of a screen's or a view's subscriptions. */
typealias DisposableBag = CompositeDisposable

fun DisposableBag.disposeComposite() = UiUtils.disposeComposite(this)

fun <T> isIndexOutOfBounds(list: List<T>?, position: Int): Boolean = ListUtils.isIndexOutOfBounds(list, position)

fun <T> hasElements(list: List<T>?): Boolean = ListUtils.isNotEmpty(list)
