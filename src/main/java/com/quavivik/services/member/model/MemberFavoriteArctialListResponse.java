/*
 * Response that holds favorite article entries in a package-visible list that starts empty.
 * toString prints the list through each entry's own toString, and no filter is defined.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class MemberFavoriteArctialListResponse extends RudderResponse{
	List<MemberFavoriteArticals> list =new ArrayList<MemberFavoriteArticals>();

	public List<MemberFavoriteArticals> getList() {
		return list;
	}

	public void setList(List<MemberFavoriteArticals> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "MemberFavoriteArctialListResponse [list=" + list + "]";
	}

}
