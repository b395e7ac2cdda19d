package com.obribex.fwea.sfew.model;

/**
 * Holds two shared integer ID constants, MONEY_ID (-1) and WORLD_BASE_ID (200).
 */
public class IDS {
    public static final int MONEY_ID = -1;
    public static final int WORLD_BASE_ID = 200;
}
