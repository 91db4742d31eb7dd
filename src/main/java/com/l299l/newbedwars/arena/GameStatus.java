/*
 * The stages of an arena's round, in the order a round runs through them.
 */
package com.l299l.newbedwars.arena;

public enum GameStatus {
    waiting,
    starting,
    playing,
    ending
}
