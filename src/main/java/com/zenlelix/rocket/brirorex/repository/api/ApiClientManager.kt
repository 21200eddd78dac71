package com.zenlelix.rocket.brirorex.repository.api

import java.security.GeneralSecurityException
import java.security.cert.CertificateFactory
import java.security.cert.CertificateParsingException
import java.security.cert.X509Certificate
import java.util.NoSuchElementException

import okio.Buffer

/**
 * Only the first certificate in the PEM text is returned; any later ones are ignored.
 */
internal fun String.decodeCertificatePem(): X509Certificate {
    return try {
        val certificateFactory = CertificateFactory.getInstance("X.509")
        val inputStream = Buffer().writeUtf8(this).inputStream()
        // With no certificate present, first() throws NoSuchElementException, reported as a
        // parsing error.
        certificateFactory.generateCertificates(inputStream).first() as X509Certificate
    } catch (e: NoSuchElementException) {
        throw CertificateParsingException(e)
    } catch (e: IllegalArgumentException) {
        throw CertificateParsingException(e)
    } catch (e: GeneralSecurityException) {
        throw IllegalArgumentException("failed to decode certificate", e)
    }
}
