// Stand-in for the Facebook SDK's GraphUser: the signed-in user the stand-in "me" request answers with.
package com.facebook.model;

public class GraphUser {
}
