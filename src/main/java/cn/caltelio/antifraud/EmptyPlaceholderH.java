package cn.caltelio.antifraud;

/**
 * Carries no data; instances are told apart only by their class.
 */
public class EmptyPlaceholderH {

  public EmptyPlaceholderH() {
  }

}
