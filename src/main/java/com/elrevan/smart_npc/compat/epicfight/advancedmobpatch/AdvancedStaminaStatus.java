/*
 * Declares three stamina states, COMMON, BREAK and RECOVER, as plain enum constants.
 */
package com.elrevan.smart_npc.compat.epicfight.advancedmobpatch;

public enum AdvancedStaminaStatus {
    COMMON,
    BREAK,
    RECOVER
}
