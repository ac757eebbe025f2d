package cn.caltelio.antifraud;

/**
 * The presenters' contract under the name their classes use: a BasePresenter, cleared with its screen.
 */
public interface Presenter extends BasePresenter {
}
