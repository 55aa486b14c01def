/*
 * Enumerates two kinds of service, FILE_SERVICE and MESSAGE_SERVICE, with no fields or behavior.
 */
package unnamed;

public enum ServiceKind {
    FILE_SERVICE,
    MESSAGE_SERVICE
}
