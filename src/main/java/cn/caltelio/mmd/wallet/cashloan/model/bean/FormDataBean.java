/*
 * Flat form payload made only of public fields: 43 strings named text01 to text43 and two ints,
 * number01 and number02. Declaration order does not follow the numbering: text38 comes right after
 * text20, and number01 sits between text04 and text05. There are no accessors, so other code reads
 * and writes the fields directly; unset strings are null and unset ints are 0.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

public class FormDataBean {
    public String text01;

    public String text02;
    public String text03;
    public String text04;
    public int number01;
    public String text05;
    public String text06;
    public String text07;
    public String text08;
    public String text09;
    public String text10;
    public String text11;
    public String text12;
    public String text13;
    public String text14;
    public String text15;
    public String text16;
    public String text17;
    public String text18;
    public String text19;
    public String text20;
    public String text38;

    public String text21;
    public String text22;
    public String text23;
    public String text24;
    public String text25;
    public String text26;
    public String text27;
    public String text28;
    public String text29;
    public String text30;
    public String text31;

    public String text32;
    public String text33;
    public int number02;
    public String text34;
    public String text35;
    public String text36;
    public String text37;
    public String text39;
    public String text40;
    public String text41;
    public String text42;

    public String text43;
}
