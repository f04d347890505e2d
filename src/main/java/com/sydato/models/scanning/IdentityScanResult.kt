package com.sydato.models.scanning

/**
 * A person's code read by the QR scanner: the badge text as scanned. A badge carries no names, so
 * firstName and lastName stay null until the server enriches the result.
 */
class IdentityScanResult(
        val code: String,
        val firstName: String? = null,
        val lastName: String? = null
)
