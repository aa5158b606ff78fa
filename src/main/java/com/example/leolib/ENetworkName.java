/*
 * Fixed set of three network-name constants, with None first at ordinal 0.
 */
package com.example.leolib;

enum ENetworkName {
    None,
    Applovin,
    Google
}
