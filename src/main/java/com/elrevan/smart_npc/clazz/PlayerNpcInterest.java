/*
 * Interests an NPC can hold; CAUTIOUS is the only one.
 */
package com.elrevan.smart_npc.clazz;

public enum PlayerNpcInterest {
    CAUTIOUS
}
