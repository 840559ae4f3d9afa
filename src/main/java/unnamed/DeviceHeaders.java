/*
 * Header set filled once in the constructor: disc and organization identifiers are always added,
 * and when AacsAttributes reports online the player, volume and PMSN values follow, most in both
 * formatted and unformatted forms.
 */
package unnamed;

public class DeviceHeaders extends Headers {
	
	private String discId;
	private String organizationId;
	
	public DeviceHeaders() {
		super();
		discId = DiscUtils.getDiscUuid();
		organizationId = DiscUtils.getCertificateId();

		// device headers
		addHeader("Disc-Id", discId);
		addHeader("Organization-Id", organizationId);

		// The online check happens once at construction, so a later change in AACS state is not
		// reflected in an existing instance.
		if (AacsAttributes.isAacsOnline()) {
			// more device headers
			addHeader("Player-Id", AacsAttributes.getDeviceBindingUuid());
			addHeader("Volume-Id", AacsAttributes.getVolumeUuid());
			addHeader("PMSN", AacsAttributes.getPmsnHex());
			addHeader("Unformatted-Disc-Id", DiscUtils.getDiscId());
			addHeader("Unformatted-Player-Id", AacsAttributes.getDeviceBindingHex());
			addHeader("Unformatted-Volume-Id", AacsAttributes.getVolumeHex());
		} else {
			// if the player is unbound
			addHeader("Player-Id", "00000000-0000-0000-0000-000000000000");
			addHeader("PMSN", "null");
		}
	}
}
