// Stand-in for the ad library's model of one advertised app: the library itself is not to be had here.
package paradva.nikunj.nikads.view.model;

public class AdsResponce {
    public String name;
}
