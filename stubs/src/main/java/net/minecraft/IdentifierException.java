// Stand-in for Minecraft's IdentifierException, thrown for an invalid namespace or path.
package net.minecraft;

public class IdentifierException extends RuntimeException {
    public IdentifierException(String message) {
        super(message);
    }
}
