/*
 * Declares an abstract MVP fragment base over BaseMvpFragment that adds no members.
 */
package cn.caltelio.antifraud;

public abstract class PresenterMvpFragment<T extends BasePresenter, K> extends BaseMvpFragment<T, K> {

}
