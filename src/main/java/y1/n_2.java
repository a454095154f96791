package y1;

public class n_2 extends m_2 {}
