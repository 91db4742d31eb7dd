/*
 * The gamerules of an arena. Each is a boxed Boolean, so null stands for a rule that is not set.
 */
package com.l299l.newbedwars.arena.gamerules;

public class Gamerules {
    public Boolean RandomTeams;
    public Boolean AllowParties;
    public Boolean AllowSpectators;
    public Boolean AllowTeamChat;
    public Boolean AllowGlobalChat;
    public Boolean AllowPrivateChat;
    public Boolean AllowTeamDamage;
    public Boolean MakeSwordsPermanent;
    public Boolean AllowMultipleGolems;
}
