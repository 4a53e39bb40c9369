package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

/**
 * @see
 * <code>
 * &lt;complexType name="distribution">
 *	&lt;complexContent>
 *		&lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *			&lt;sequence>
 *				&lt;element name="loadBalancing" type="{}loadBalancing" maxOccurs="unbounded"/>
 *			&lt;/sequence>
 *		&lt;/restriction>
 *	&lt;/complexContent>
 *&lt;/complexType>
 * </code>
 */
public class Distribution {

	/**
	 * The schema requires at least one entry, but nothing enforces it. The getter creates an empty
	 * list rather than returning null.
	 */
	protected List<LoadBalancing> loadBalancing;

	/**
	 * @return possible object is
	 *         {@link LoadBalancing }
	 * 
	 */
	public List<LoadBalancing> getLoadBalancing() {
		if (loadBalancing == null) {
			loadBalancing = new ArrayList<LoadBalancing>();
		}
		return this.loadBalancing;
	}

}
