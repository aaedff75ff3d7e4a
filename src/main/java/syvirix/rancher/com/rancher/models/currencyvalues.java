/*
 * Immutable holder for four text values that are set once in the constructor and read through
 * getters. There are no setters, so a change needs a new instance.
 */
package syvirix.rancher.com.rancher.models;

/**
 * One country row (name, currency, code, symbol) as written by AnimalType.addcurrency.
 */
public class currencyvalues {
    private String names;
    private String currency;
    private String code;
    private String symbol;

    public currencyvalues(String names, String currency, String code, String symbol) {
        this.names = names;
        this.currency = currency;
        this.code = code;
        this.symbol = symbol;
    }

    public String getNames() {
        return names;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCode() {
        return code;
    }

    public String getSymbol() {
        return symbol;
    }
}
