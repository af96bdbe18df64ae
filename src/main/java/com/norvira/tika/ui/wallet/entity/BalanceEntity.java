package com.norvira.tika.ui.wallet.entity;

/**
 * The wallet: diamonds (balance), silver (balanceFree), and the charm and experience levels with
 * the value each next level needs.
 */
public class BalanceEntity {
    private int balance;
    private int balanceFree;
    private int charmValue;
    private int nextCharmValue;
    private int exp;
    private int nextExp;

    public int getBalance() {
        return balance;
    }

    public int getBalanceFree() {
        return balanceFree;
    }

    public int getCharmValue() {
        return charmValue;
    }

    public int getNextCharmValue() {
        return nextCharmValue;
    }

    public int getExp() {
        return exp;
    }

    public int getNextExp() {
        return nextExp;
    }
}
