/*
 * Resolves hostnames through the system resolver and prefers IPv4 results.
 */
package cz.obrirel.emailclient.connectivity.nativehttp

import java.net.Inet4Address
import java.net.InetAddress

import okhttp3.Dns

object DnsSelector : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        val systemAddresses = Dns.SYSTEM.lookup(hostname)
        // With no IPv4 address, all system results are returned unchanged.
        return systemAddresses.filter { it is Inet4Address }.ifEmpty { systemAddresses }
    }
}
