package cn.caltelio.antifraud;

public interface ViewHolderCreator<Holder> {
    public Holder createHolder();
}
