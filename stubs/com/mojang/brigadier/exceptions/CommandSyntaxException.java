// Stand-in for Brigadier's CommandSyntaxException: a readable command input error.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
