/*
 * Plain bean with getters and setters for id, name and phone.
 */
package galbedex.lib.entity;

/**
 * A call contact. The id is boxed so a new contact serialises as just {"name","phone"}.
 */
public class Contact {
    /**
     * Stays null for a new contact; a primitive int would default to 0 and always be written out.
     */
    private Integer id;
    private String name;
    private String phone;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
