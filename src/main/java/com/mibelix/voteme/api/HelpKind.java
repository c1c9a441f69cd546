/*
 * Three constants, help, disclamer and ad, with ordinals zero to two.
 */
package com.mibelix.voteme.api;

public enum HelpKind {
    help,
    disclamer,
    ad
}
